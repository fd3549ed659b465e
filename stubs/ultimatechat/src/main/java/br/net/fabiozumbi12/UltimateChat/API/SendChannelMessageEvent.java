// Stand-in for the UltimateChat plug-in, written for this project's tests and runs.
package br.net.fabiozumbi12.UltimateChat.API;

import br.net.fabiozumbi12.UltimateChat.UCChannel;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;

/**
 * UltimateChat's event also carries the message and can be cancelled, which this one cannot.
 */
public class SendChannelMessageEvent extends Event {
    private final CommandSender sender;
    private final UCChannel channel;

    public SendChannelMessageEvent(CommandSender sender, UCChannel channel) {
        this.sender = sender;
        this.channel = channel;
    }

    public CommandSender getSender() {
        return sender;
    }

    public UCChannel getChannel() {
        return channel;
    }
}
