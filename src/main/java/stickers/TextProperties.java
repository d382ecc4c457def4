/*
 * Mutable holder of a text sticker's content, colour and font path, read by TextStickerItem
 * whenever it renders.
 */
package stickers;

/**
 * A text item's content, colour and font ("assets://fonts/<file>", or null for the default font).
 */
public class TextProperties {
    public String content;
    public String font;
    public int color;

    public TextProperties(String content, int color, String font) {
        this.content = content;
        this.color = color;
        this.font = font;
    }
}
