/* Stand-in for the native Cocos2d-x game, which is not here: built into libMyGame.so so that
 * MagicBubble's System.loadLibrary("MyGame") finds a library. It holds no code. */
