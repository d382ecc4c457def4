/*
 * Two flags shared by every tool; BaseAction sets active in onShow and sets saved after loading.
 */
package action;

/**
 * What the editor knows of each of its tools: active while the tool is on screen, saved while its
 * item list is loaded for the current image (cleared to have the next show start over).
 */
public class ActionState {
    public boolean active;
    public boolean saved;
}
