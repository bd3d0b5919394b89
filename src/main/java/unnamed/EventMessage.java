/*
 * A plain mutable holder: what defaults to 0 and data to null unless a constructor sets them.
 * EventBus delivers the same object to every subscriber, so a setter call changes it for all of
 * them.
 */
package unnamed;

/**
 * A message on the app's event bus (greenrobot EventBus): what says which event it is, data
 * carries its value.
 */
public class EventMessage<T> {
    private int what;
    private T data;

    public EventMessage() {
    }

    public EventMessage(int what) {
        this.what = what;
    }

    public EventMessage(int what, T data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
