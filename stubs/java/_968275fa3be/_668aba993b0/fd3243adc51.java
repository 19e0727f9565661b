/*
 * Stand-in for the app protection module that UnityPlayerNativeActivity builds before the player.
 * The module itself can't be had here; this one does nothing.
 */
package _968275fa3be._668aba993b0;

public class fd3243adc51 {
    public fd3243adc51() {
    }
}
