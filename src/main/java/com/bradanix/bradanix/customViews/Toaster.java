package com.bradanix.bradanix.customViews;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.TabBarActivity;
import com.bradanix.bradanix.activity.chat.ConversationActivity;
import com.bradanix.bradanix.databinding.CustomInfiniteToastBinding;
import com.bradanix.bradanix.databinding.CustomToastBinding;

/**
 * The app's toasts: a short one (a custom Toast, so it outlives the screen that shows it) and an "infinite" one,
 * a bar laid over the bottom of the screen that stays until it is hidden (used for the missing connection).
 * Both take aboveBottomBar (true on screens with a bar at the bottom - the tab bar, the chat's message field -
 * that the toast must not cover) and isInfo (false shows the text as an error, on red).
 */
public class Toaster {

    private Toaster() {
    }

    public static void showToast(Activity activity, String text, boolean aboveBottomBar, boolean isInfo) {
        CustomToastBinding binding = CustomToastBinding.inflate(activity.getLayoutInflater());
        binding.text.setText(text);
        binding.customToastContainer.setBackgroundColor(getBackgroundColor(activity, isInfo));

        Toast toast = new Toast(activity.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(binding.getRoot());
        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, getBottomOffset(activity, aboveBottomBar));
        toast.show();
    }

    public static void showInfiniteToast(Activity activity, String text, boolean aboveBottomBar, boolean isInfo) {
        if (activity == null)
            return;

        ViewGroup content = activity.findViewById(android.R.id.content);
        View shown = content.findViewById(R.id.customInfiniteToastContainer);
        CustomInfiniteToastBinding binding;
        if (shown != null) {
            binding = CustomInfiniteToastBinding.bind(shown);
        } else {
            binding = CustomInfiniteToastBinding.inflate(activity.getLayoutInflater(), content, false);
            content.addView(binding.getRoot());
        }

        binding.infiniteText.setText(text);
        binding.customInfiniteToastContainer.setBackgroundColor(getBackgroundColor(activity, isInfo));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.bottomMargin = getBottomOffset(activity, aboveBottomBar);
        binding.getRoot().setLayoutParams(params);
    }

    public static void hideInfiniteToast(Activity activity) {
        if (activity == null)
            return;

        ViewGroup content = activity.findViewById(android.R.id.content);
        View shown = content.findViewById(R.id.customInfiniteToastContainer);
        if (shown != null)
            ((ViewGroup) shown.getParent()).removeView(shown);
    }

    /**
     * After an answer of the server: shows the missing connection toast while the server cannot be reached
     * (ServiceConsumerActivity.noServerConnection), hides it otherwise.
     */
    public static void checkIfInfiniteNoConnectionToastShouldBeShown(Activity activity) {
        if (ServiceConsumerActivity.noServerConnection)
            showNoConnectionToast(activity);
        else
            hideInfiniteToast(activity);
    }

    /**
     * When a screen comes up: shows the missing connection toast while the server cannot be reached or the device
     * has no network (ServiceConsumerActivity.noInternetConnection), hides it otherwise.
     */
    public static void checkInfiniteNoConnectionOrNoInternetToastShouldBeShown(Activity activity) {
        if (ServiceConsumerActivity.noServerConnection || ServiceConsumerActivity.noInternetConnection)
            showNoConnectionToast(activity);
        else
            hideInfiniteToast(activity);
    }

    private static void showNoConnectionToast(Activity activity) {
        showInfiniteToast(activity, activity.getString(R.string.label_missingInternet),
                activity instanceof TabBarActivity || activity instanceof ConversationActivity, true);
    }

    private static int getBackgroundColor(Activity activity, boolean isInfo) {
        return activity.getResources().getColor(isInfo ? R.color.toast_background : R.color.toast_red);
    }

    private static int getBottomOffset(Activity activity, boolean aboveBottomBar) {
        return aboveBottomBar ? activity.getResources().getDimensionPixelSize(R.dimen.toast_bottom_bar_offset) : 0;
    }
}
