/*
 * 自定义群类型: a notice about a group.
 */
package com.zenlerix.money.chaowan.im.message;

import io.rong.imlib.MessageTag;

@MessageTag("CW:GroupInfoMsg")
public class GroupInfoMessage extends ExtraMessage {
}
