/*
 * Rebuilds a stored group image or audio message as an IMMessage that points at a given URL and
 * sends it as a group message through IMService. Failures are recorded in GroupMessageDB.
 */
package com.torvinor.bauhinia.tools;

import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.im.IMMessage;
import com.torvinor.im.IMService;

public class GroupOutbox extends Outbox {
    private static GroupOutbox instance = new GroupOutbox();

    public static GroupOutbox getInstance() {
        return instance;
    }

    /**
     * The sender, receiver and local ID are copied so that the outgoing message matches the stored
     * row.
     */
    protected void sendImageMessage(IMessage msg, String url) {
        IMMessage m = new IMMessage();
        m.sender = msg.sender;
        m.receiver = msg.receiver;

        IMessage.Image image = (IMessage.Image) msg.content;
        // Width, height and UUID are kept; only the location changes to url.
        IMessage.Image content = IMessage.newImage(url, image.width, image.height, image.getUUID());
        m.content = content.getRaw();
        m.msgLocalID = msg.msgLocalID;

        IMService.getInstance().sendGroupMessage(m);
    }

    protected void sendAudioMessage(IMessage msg, String url) {
        IMessage.Audio audio = (IMessage.Audio) msg.content;
        IMMessage m = new IMMessage();
        m.sender = msg.sender;
        m.receiver = msg.receiver;
        m.msgLocalID = msg.msgLocalID;
        // Duration and UUID are kept; only the location changes to url.
        IMessage.Audio content = IMessage.newAudio(url, audio.duration, audio.getUUID());
        m.content = content.getRaw();
        IMService.getInstance().sendGroupMessage(m);
    }

    protected void markMessageFailure(IMessage m) {
        GroupMessageDB db = GroupMessageDB.getInstance();
        // The failed row is found by its local ID and its receiver, the group.
        db.markMessageFailure(m.msgLocalID, m.receiver);
    }
}
