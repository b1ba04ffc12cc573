/*
 * Binds the fragment_chat layout: a RelativeLayout root holding a swipe-refresh container, a chat
 * ListView, a plain filler view and a shimmer placeholder wrapped in its own binding. inflate
 * hands the new root to bind, which checks the four IDs in order and throws a NullPointerException
 * naming the first one that is absent.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwipeRefreshLayout chatFeedRefresh;

  @NonNull
  public final ListView chatList;

  /**
   * Kept as a plain View, so no cast is applied and any view type under this ID is accepted.
   */
  @NonNull
  public final View filler;

  @NonNull
  public final ChatShimmerLayoutBinding shimmerView;

  private FragmentChatBinding(@NonNull RelativeLayout rootView,
      @NonNull SwipeRefreshLayout chatFeedRefresh, @NonNull ListView chatList, @NonNull View filler,
      @NonNull ChatShimmerLayoutBinding shimmerView) {
    this.rootView = rootView;
    this.chatFeedRefresh = chatFeedRefresh;
    this.chatList = chatList;
    this.filler = filler;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind sees the layout root; attachToParent true with a null parent
    // throws from addView.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.chatFeedRefresh;
      SwipeRefreshLayout chatFeedRefresh = (SwipeRefreshLayout) rootView.findViewById(id);
      if (chatFeedRefresh == null) {
        break missingId;
      }

      id = R.id.chatList;
      ListView chatList = (ListView) rootView.findViewById(id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.filler;
      View filler = rootView.findViewById(id);
      if (filler == null) {
        break missingId;
      }

      id = R.id.shimmerView;
      View shimmerView = rootView.findViewById(id);
      if (shimmerView == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it is always handed the non-null root
      // of the included shimmer layout found above.
      ChatShimmerLayoutBinding binding_shimmerView = ChatShimmerLayoutBinding.bind(shimmerView);

      return new FragmentChatBinding((RelativeLayout) rootView, chatFeedRefresh, chatList, filler,
          binding_shimmerView);
    }
    // If chatList is absent, for example, id is R.id.chatList here and the message ends with
    // "<package>:id/chatList".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
