/*
 * Posts a base64 avatar image, or an empty string to clear the avatar, to the profile/avatar/set
 * endpoint through the shared Volley queue. The signed URL from BrandingConfig is split at
 * "?data=": the part before it becomes the POST target, and the extracted remainder goes into the
 * form body. On success the avatar fetch throttle for the current account is cleared and
 * MainActivity's fragments are told to resume; failures are only logged.
 */
package com.fenvaza.mallcomm.avatar;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.Helpers.BrandingConfig;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.network.VolleyQueueHolder;

import java.util.Hashtable;
import java.util.Map;

public class AvatarUploader {
    Context context;
    public AvatarUploader(Context context) {
        this.context = context;
    }

    public static void clearAvatar(Context context) {
        // The clear request is sent as an empty image string.
        new AvatarUploader(context).sendBase64("");
    }

    public static void uploadAvatar(Context context, String imageData) {
        new AvatarUploader(context).sendBase64(imageData);
    }
    private void sendBase64(String imageBase64) {
        try {
            BrandingConfig config = new BrandingConfig(context);

            String url = config.buildUrl("profile/avatar/set");
            // If "?data=" is absent, pos is -1 and substring throws, so the catch below drops the
            // request without any callback.
            int pos = url.indexOf("?data=");

            String postUrl = url.substring(0, pos);
            // Adding 6 skips the six characters of "?data=". For example, "base?data=XYZ" gives
            // postUrl "base" and passes "XYZ" to extractData.
            String signature = BrandingConfig.extractData(url.substring(pos + 6));

            StringRequest request = new StringRequest(Request.Method.POST, postUrl,
                // Response handler
                (String response) -> {

                    Logger.debug("SetAvatarTask", "onResponse: " + response);

                    // Without this, the next AvatarFetchTask could serve the cached pre-upload
                    // avatar for up to 20 minutes.
                    AvatarFetchTask.removeLastFetch(AppSession.getInstance().config.id);

                    if (MainActivity.getInstance() != null) {
                        MainActivity.getInstance().notifyFragmentsResumed();
                    }
                },
                // Error handling
                (VolleyError error) -> {
                    Logger.debug("SetAvatarTask", "onErrorResponse: " + error.getMessage());
                    MallcommApplication.logMessage("Avatar", "Failed to set Avatar: " + error.getMessage());
                }) {
                @Override
                protected Map<String, String> getParams() {
                    // Hashtable rejects null values, so a null image string would make put throw.
                    Map<String, String> data = new Hashtable<>();
                    data.put("data", signature);
                    data.put("extension", "png");

                    data.put("image_base64", imageBase64);

                    return data;
                }
            };

            VolleyQueueHolder queue = VolleyQueueHolder.getQueue(context);
            queue.add(request);

        } catch (Exception e) {
            // Exceptions are only printed; the caller gets no notice that nothing was sent.
            e.printStackTrace();
        }
    }
}
