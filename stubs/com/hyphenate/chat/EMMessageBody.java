// Stand-in for the Hyphenate IM client: the content of a message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
