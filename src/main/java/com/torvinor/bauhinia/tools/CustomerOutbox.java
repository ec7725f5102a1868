/*
 * Turns a stored customer-service image or audio message into a CustomerMessage that carries a
 * given URL, then sends it through IMService. The customer app, customer, store and seller IDs
 * come from the stored message, and failures are recorded in CustomerMessageDB.
 */
package com.torvinor.bauhinia.tools;

import com.torvinor.bauhinia.db.CustomerMessageDB;
import com.torvinor.bauhinia.db.ICustomerMessage;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.im.CustomerMessage;
import com.torvinor.im.IMService;

public class CustomerOutbox extends Outbox{
    /**
     * Created eagerly when the class loads, and shared through getInstance.
     */
    private static CustomerOutbox instance = new CustomerOutbox();

    public static CustomerOutbox getInstance() {
        return instance;
    }

    protected void markMessageFailure(IMessage m) {
        CustomerMessageDB db = CustomerMessageDB.getInstance();
        // The failed row is found by its local ID together with its receiver.
        db.markMessageFailure(m.msgLocalID, m.receiver);
    }

    protected void sendImageMessage(IMessage msg, String url) {
        // msg must be an ICustomerMessage, or this cast throws ClassCastException.
        ICustomerMessage im = (ICustomerMessage)msg;
        CustomerMessage m = new CustomerMessage();
        m.msgLocalID = msg.msgLocalID;
        m.customerAppID = im.customerAppID;
        m.customerID = im.customerID;
        m.storeID = im.storeID;
        m.sellerID = im.sellerID;

        IMessage.Image image = (IMessage.Image) msg.content;
        // Keeps the original width, height and UUID and replaces only the image location with url.
        IMessage.Image content = IMessage.newImage(url, image.width, image.height, image.getUUID());
        m.content = content.getRaw();
        IMService.getInstance().sendCustomerMessage(m);
    }

    protected void sendAudioMessage(IMessage msg, String url) {
        ICustomerMessage im = (ICustomerMessage)msg;
        IMessage.Audio audio = (IMessage.Audio)msg.content;
        CustomerMessage m = new CustomerMessage();
        m.msgLocalID = msg.msgLocalID;
        m.customerAppID = im.customerAppID;
        m.customerID = im.customerID;
        m.storeID = im.storeID;
        m.sellerID = im.sellerID;
        // Keeps the duration and UUID and replaces only the audio location with url.
        IMessage.Audio content = IMessage.newAudio(url, audio.duration, audio.getUUID());
        m.content = content.getRaw();
        IMService.getInstance().sendCustomerMessage(m);
    }
}
