/* Stand-in for wechatgroupavatar's OnWeChatGroupLoaded: the result of a group-avatar build. */
package com.github.liweijie.wechatgroupavatar.callback;

import com.github.liweijie.wechatgroupavatar.domain.GroupAvatar;

public interface OnWeChatGroupLoaded {
    void onLoaded(GroupAvatar groupAvatar);

    void onError();
}
