// Paper API stand-in.
package org.bukkit.command;

import java.util.List;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

public interface CommandSender extends Audience {
    String getName();

    // Stand-in only: what this sender was sent, as plain text.
    List<String> received();

    @Override
    default void sendMessage(Component message) {
        String text = PlainTextComponentSerializer.plainText().serialize(message);
        received().add(text);
        System.out.println("  " + getName() + " <- " + text);
    }
}
