/*
 * Three lifecycle callbacks, start, pause and stop, with no call order enforced here.
 */
package unnamed;

public interface Lifecycle2 {
    void pause();

    void start();

    void stop();
}
