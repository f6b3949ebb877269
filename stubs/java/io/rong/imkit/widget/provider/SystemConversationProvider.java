/*
 * Stand-in for RongCloud IMKit's SystemConversationProvider (the SDK is not served by a package
 * registry): a system sender's row: as a one-to-one row.
 */
package io.rong.imkit.widget.provider;

import io.rong.imkit.model.ConversationProviderTag;

@ConversationProviderTag(conversationType = "system", portraitPosition = 1)
public class SystemConversationProvider extends PrivateConversationProvider {
}
