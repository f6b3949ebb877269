/*
 * Stand-in for RongCloud IMKit's IExtensionModule (the SDK is not served by a package registry): a
 * module that gives conversations of a type their plug-ins.
 */
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public interface IExtensionModule {
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
