/*
 * Supplies the input-bar plugins for each chat. Private chats get image, location and LiWuPlugin.
 * Group chats get image, location and RedPacketPlugin. Every other conversation type gets an empty
 * list. All other module behaviour comes unchanged from DefaultExtensionModule.
 */
package com.zenlerix.money.chaowan.im;

import com.zenlerix.money.chaowan.im.plugin.LiWuPlugin;
import com.zenlerix.money.chaowan.im.plugin.RedPacketPlugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class MyExtensionModule extends DefaultExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = new ArrayList<>();
        // The type is matched by its name string. A new list of new plugin instances is built on
        // every call, so nothing is shared between conversations.
        if (conversationType.getName().equals("private")) {
            pluginModules.add(new ImagePlugin()); // 图片
            pluginModules.add(new DefaultLocationPlugin());//位置插件
            pluginModules.add(new LiWuPlugin());
        } else if (conversationType.getName().equals("group")) {
            pluginModules.add(new ImagePlugin()); //图片
            pluginModules.add(new DefaultLocationPlugin());//位置插件
            pluginModules.add(new RedPacketPlugin());//红包插件
        }
        return pluginModules;
    }
}
