/*
 * Binds a card item layout to a nullable RtcUserItem, deriving texts, a background colour and
 * several visibilities from the item, its view and its user. setUserItem, or setVariable with id
 * 3, stores the item in the inherited field, sets dirty bit 0x1 and requests a rebind;
 * invalidateAll sets bit 0x2. executeBindings snapshots and clears the flags under the instance
 * lock and recomputes every value when bit 0x1 or 0x2 is set. It then writes them to the views in
 * one block at the end. The higher flag bits record which branch each condition took in that pass;
 * only 0x10 and 0x4000 are read back.
 */
package com.velrarel.zhskt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.live.model.RtcUserItem;
import com.velrarel.zhskt.live.widget.RoundCornerLayout;
import com.talkfun.sdk.rtc.entity.RtcUserEntity;

public class UserItemBinding extends LiveCoverCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Maps views found by resource id to slots 7 to 14 of the 15 slots; the remaining slots 0 to 6
     * are located by tag.
     */
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        VIEW_ID_MAP.put(R.id.cv_cardview, 7);
        VIEW_ID_MAP.put(R.id.all_close, 8);
        VIEW_ID_MAP.put(R.id.iv_all_close_avatar, 9);
        VIEW_ID_MAP.put(R.id.progress_loading, 10);
        VIEW_ID_MAP.put(R.id.iv_award, 11);
        VIEW_ID_MAP.put(R.id.iv_draw, 12);
        VIEW_ID_MAP.put(R.id.iv_video, 13);
        VIEW_ID_MAP.put(R.id.iv_audio, 14);
    }
    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    private final LinearLayout roleContainer;

    public UserItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, INCLUDES, VIEW_ID_MAP));
    }

    private UserItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0 and 4, the root frame and the role container, are kept here; each other slot
        // from 1 to 14 goes to the superclass, whose parameter order fixes which view each
        // becomes.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[8]
                , (RoundCornerLayout) bindings[2]
                , (CardView) bindings[7]
                , (ImageView) bindings[9]
                , (ImageView) bindings[14]
                , (ImageView) bindings[6]
                , (ImageView) bindings[11]
                , (ImageView) bindings[12]
                , (ImageView) bindings[13]
                , (ProgressBar) bindings[10]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (FrameLayout) bindings[1]
        );
        // Clears the tags that located these views during mapping.
        this.roundCorner.setTag(null);
        this.ivBadge.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.roleContainer = (LinearLayout) bindings[4];
        this.roleContainer.setTag(null);
        this.tvTitle.setTag(null);
        this.tvSubtitle.setTag(null);
        this.overlay.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first pass renders the no-item state described in executeBindings
        // even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 3 is accepted; passing a value that is not an RtcUserItem under that id throws
        // ClassCastException at the cast.
        if (3 == variableId) {
            setUserItem((RtcUserItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setUserItem(@Nullable RtcUserItem userItem) {
        this.userItem = userItem;
        synchronized (this) {
            // Or-ing keeps any pending full-rebind bit 0x2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once so the whole pass works from one item even if setUserItem runs
        // meanwhile.
        RtcUserItem userItem = this.userItem;
        boolean userItemNull = false;
        RtcUserEntity userItemUser = null;
        RtcUserEntity roleUser = null;
        boolean userItemViewNull = false;
        boolean userItemUserNull = false;
        boolean roleUserNull = false;
        String userItemUserNickname = null;
        int ivBadgeVisibility = 0;
        boolean roleSpadmin = false;
        String userItemViewUserScoreXPrefix = null;
        int roleContainerBgColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            View userItemView = null;
            String roleUserRole = null;
            int roleUserScore = 0;

            // A null item leaves the view and user values null, the role null and the score 0; the
            // steps below turn these into the empty-state values.
            userItemNull = (userItem) == (null);
            if ((dirtyFlags & 0x3L) != 0) {
                if (userItemNull) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            if (userItem != null) {
                // read userItem.view
                userItemView = userItem.getView();
                // read userItem.user
                userItemUser = userItem.getUser();
                // read userItem.user
                roleUser = userItem.getUser();
            }

            userItemViewNull = (userItemView) == (null);
            userItemUserNull = (userItemUser) == (null);
            roleUserNull = (roleUser) == (null);
            if ((dirtyFlags & 0x3L) != 0) {
                if (userItemViewNull) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (userItemUserNull) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (roleUserNull) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // read userItem.user.nickname
            userItemUserNickname = (userItemUser) != (null) ? userItemUser.getNickname() : null;
            // read userItem.user.role
            // read userItem.user.score
            if (roleUser != null) {
                roleUserRole = roleUser.getRole();
                roleUserScore = roleUser.getScore();
            }

            // The badge shows only when the item has no view; a null item also counts as having
            // none, so the badge shows then too.
            ivBadgeVisibility = userItemViewNull ? View.VISIBLE : View.GONE;
            // TextUtils.equals accepts null, so a missing user just gives false here.
            roleSpadmin = TextUtils.equals(roleUserRole, "spadmin");
            // Integer division truncates toward zero: score 7 gives 3, -7 gives -3, and a missing
            // user gives 0.
            int halfScore = roleUserScore / 2;
            if ((dirtyFlags & 0x3L) != 0) {
                if (roleSpadmin) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            // getColorFromResource resolves the colour with the container's context; spadmin rows
            // get the spdin colour, all others the user colour.
            roleContainerBgColor = getColorFromResource(this.roleContainer,
                    roleSpadmin ? R.color.otm_bottom_spdin_bg : R.color.otm_bottom_user_bg);
            // The title is the x_prefix string followed by the halved score, for example the
            // prefix then 3 for a score of 7.
            userItemViewUserScoreXPrefix = this.tvTitle.getResources().getString(R.string.x_prefix) + halfScore;
        }

        boolean userMissing = false;
        boolean viewOrUserMissing = false;
        if ((dirtyFlags & 0x3L) != 0) {
            // userMissing feeds the rounded-corner rule; viewOrUserMissing forces the overlay
            // hidden.
            userMissing = userItemNull || roleUserNull;
            viewOrUserMissing = userItemViewNull || userItemUserNull;
            if ((dirtyFlags & 0x3L) != 0) {
                if (userMissing) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewOrUserMissing) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
        }

        // 0x10 is set only when the user is present
        boolean roleUserNicknameEmpty = false;
        if ((dirtyFlags & 0x10L) != 0) {
            // An empty string and null both count as empty for the subtitle rule.
            roleUserNicknameEmpty = TextUtils.isEmpty(roleUser != null ? roleUser.getNickname() : null);
        }

        int tvSubtitleVisibility = 0;
        if ((dirtyFlags & 0x3L) != 0) {
            // Without a user the 0x10 block is skipped, so the flag is forced true here and the
            // subtitle hides.
            if (roleUserNull) {
                roleUserNicknameEmpty = true;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (roleUserNicknameEmpty) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            // Example: a nickname of "" or a null user gives GONE; any nonempty nickname gives
            // VISIBLE.
            tvSubtitleVisibility = roleUserNicknameEmpty ? View.GONE : View.VISIBLE;
        }

        int roundCornerVisibility = 0;
        if ((dirtyFlags & 0x3L) != 0) {
            // The rounded corner hides for a missing item or user and for spadmin, so it shows
            // only for a present non-spadmin user.
            boolean roundCornerHidden = userMissing || roleSpadmin;
            if ((dirtyFlags & 0x3L) != 0) {
                if (roundCornerHidden) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            roundCornerVisibility = roundCornerHidden ? View.GONE : View.VISIBLE;
        }

        // 0x4000 is set only when both the view and the user are present
        int userVideoVisibility = 0;
        if ((dirtyFlags & 0x4000L) != 0) {
            // With both view and user present, video visibility follows isVideoOpen alone.
            boolean userItemUserVideoOpen = userItemUser != null && userItemUser.isVideoOpen();
            if ((dirtyFlags & 0x4000L) != 0) {
                if (userItemUserVideoOpen) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            userVideoVisibility = userItemUserVideoOpen ? View.VISIBLE : View.GONE;
        }

        // If the view or user is missing the overlay hides; otherwise it shows only while the
        // user's video is open. The fallback 0 is never applied, since views are written only
        // under the same flag test.
        int overlayVisibility = (dirtyFlags & 0x3L) != 0 ? (viewOrUserMissing ? View.GONE : userVideoVisibility) : 0;
        // All view writes share one flag test, so a pass with neither bit set leaves every view as
        // it was.
        if ((dirtyFlags & 0x3L) != 0) {
            this.roundCorner.setVisibility(roundCornerVisibility);
            this.ivBadge.setVisibility(ivBadgeVisibility);
            // The resolved colour is wrapped into a drawable and set as the container background.
            ViewBindingAdapter.setBackground(this.roleContainer, Converters.convertColorToDrawable(roleContainerBgColor));
            TextViewBindingAdapter.setText(this.tvTitle, userItemViewUserScoreXPrefix);
            // A null user gives null subtitle text, which the subtitle visibility already hides.
            TextViewBindingAdapter.setText(this.tvSubtitle, userItemUserNickname);
            this.tvSubtitle.setVisibility(tvSubtitleVisibility);
            this.overlay.setVisibility(overlayVisibility);
        }
    }
    // bit 0x1: userItem changed, bit 0x2: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
