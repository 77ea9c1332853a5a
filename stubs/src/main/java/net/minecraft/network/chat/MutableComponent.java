// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    /** A translation key with its arguments, or literal text when args is null. */
    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    /**
     * Ignores the formats and keeps no style; Minecraft applies them.
     */
    public MutableComponent withStyle(ChatFormatting... formats) { return this; }

    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, args);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(args == null ? text : translated());
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    private String translated() {
        Object[] shown = Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray();
        try {
            return String.format(Language.getInstance().getOrDefault(text), shown);
        } catch (IllegalFormatException e) { return text; }
    }

    /**
     * Gives the resolved text, where Minecraft gives a debug form of contents, style and siblings.
     */
    @Override
    public String toString() { return getString(); }
}
