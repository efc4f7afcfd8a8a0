// Stand-in for OneSignal 3.15's OneSignal (obfuscated com.onesignal.s1): init keeps the opened handler; no push service.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class s1 {

    private static z openedHandler;

    public static p o1(Context context) {
        return new p();
    }

    // What the push service does when the user opens a notification.
    public static void handleNotificationOpen(String launchUrl, JSONObject additionalData) {
        if (openedHandler == null) {
            return;
        }
        a1 payload = new a1();
        payload.f = launchUrl;
        payload.e = additionalData;
        OSNotification notification = new OSNotification();
        notification.a = payload;
        z0 result = new z0();
        result.a = notification;
        openedHandler.a(result);
    }

    public static class p {
        private z handler;
        private b0 displayOption;
        private boolean unsubscribeWhenDisabled;

        public p c(z handler) {
            this.handler = handler;
            return this;
        }

        public p a(b0 displayOption) {
            this.displayOption = displayOption;
            return this;
        }

        public p d(boolean unsubscribeWhenDisabled) {
            this.unsubscribeWhenDisabled = unsubscribeWhenDisabled;
            return this;
        }

        /**
         * In this stub, init only keeps the opened handler; unlike OneSignal, it registers no
         * device and shows nothing, so the display option and unsubscribe flag have no effect.
         */
        public void b() {
            openedHandler = handler;
        }
    }

    public enum b0 {
        None, InAppAlert, Notification
    }

    public interface z {
        void a(z0 result);
    }
}
