package unnamed;

import android.os.Bundle;

/**
 * Opens the item once sharing reports failure or finish; start, cancel, pause and stop do nothing.
 */
public final class ShareResultCallback implements ShareCallback {
    public final ActionCallback actionCallback;
    public final Binding<Bundle> binding;

    public ShareResultCallback(ActionCallback actionCallback, Binding<Bundle> binding) {
        this.actionCallback = actionCallback;
        this.binding = binding;
    }

    @Override
    public void onStart() {
        // no-op
    }

    @Override
    public void onCancel() {
        // no-op
    }

    @Override
    public void onPause() {
        // no-op
    }

    @Override
    public void onFailed(String result) {
        // Reads the bundle from the binding at call time and uses the position captured at click
        // time.
        MediaGridFragment.openItem(actionCallback.clickListener.fragment, actionCallback.position, binding.value);
    }

    @Override
    public void onFinished() {
        MediaGridFragment.openItem(actionCallback.clickListener.fragment, actionCallback.position, binding.value);
    }

    @Override
    public void onStop() {
        // no-op
    }
}
