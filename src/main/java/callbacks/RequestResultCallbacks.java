package callbacks;

import androidx.activity.result.ActivityResultCallback;

/** Receives the answer to the notification permission request. */
public final class RequestResultCallbacks implements ActivityResultCallback<Boolean> {
    public RequestResultCallbacks(int type) {
    }

    /**
     * Only logs the answer, so a refusal changes nothing. A test matches this log text.
     */
    @Override
    public void onActivityResult(Boolean granted) {
        System.out.println("cww notification permission " + granted);
    }
}
