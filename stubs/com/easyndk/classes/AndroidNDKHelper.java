// Stand-in for EasyNDK's Java half, the bridge between the native game and its receiver. The
// native game is a stand-in here, so each message sent to it is kept in sentMessages.
package com.easyndk.classes;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AndroidNDKHelper {
    public static final List<Pair<String, JSONObject>> sentMessages = new ArrayList<>();
    private static Object receiver;

    public static void SetNDKReceiver(Object receiver) {
        AndroidNDKHelper.receiver = receiver;
    }

    /** The native game's call: runs the receiver's public method of that name. */
    public static void ReceiveCppMessage(String methodName, JSONObject parameters)
            throws ReflectiveOperationException {
        receiver.getClass().getMethod(methodName, JSONObject.class).invoke(receiver, parameters);
    }

    public static void SendMessageWithParameters(String methodName, JSONObject parameters) {
        sentMessages.add(new Pair<>(methodName, parameters));
    }
}
