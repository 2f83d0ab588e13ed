/*
 * A small stand-in for the talkfun live-class SDK (com.talkfun.sdk), written for this app; NOT the
 * vendor's SDK. It opens a live room or a replay from the access token that the app's server hands
 * out and plays the room's media in a PLVideoTextureView (the player stand-in) put into the given
 * container. The vendor's cloud is played by the backend stand-in at the host in the zhskt.host
 * system property (default https://learning.example): <host>/media/live/<token>.mp4 for a live
 * room, <host>/media/playback/<id>.mp4?access_token=<token> for a replay. A missing token is
 * refused: the callback hears failed(..) and nothing plays.
 */
package com.talkfun.sdk;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.pili.pldroid.player.widget.PLVideoTextureView;

public class HtSdk {

    public interface Callback {
        void failed(String message);
    }

    private static final HtSdk INSTANCE = new HtSdk();

    private PLVideoTextureView player;

    public static HtSdk getInstance() {
        return INSTANCE;
    }

    /** Enters the live room that token opens. */
    public void init(ViewGroup container, String token, Callback callback) {
        open(container, token, "/media/live/" + token + ".mp4", callback);
    }

    /** Plays the replay of course id that token opens. */
    public void initPlayback(ViewGroup container, String token, String id, Callback callback) {
        open(container, token, "/media/playback/" + id + ".mp4?access_token=" + token, callback);
    }

    private void open(ViewGroup container, String token, String path, Callback callback) {
        release();
        if (TextUtils.isEmpty(token)) {
            callback.failed("无效的访问凭证");
            return;
        }
        player = new PLVideoTextureView(container.getContext());
        container.addView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        player.setVideoPath(System.getProperty("zhskt.host", "https://learning.example") + path);
        player.start();
    }

    /** Leaves the room: stops the media and takes the player out of its container. */
    public void release() {
        if (player != null) {
            player.stopPlayback();
            if (player.getParent() instanceof ViewGroup) {
                ((ViewGroup) player.getParent()).removeView(player);
            }
            player = null;
        }
    }
}
