/*
 * Extends PaddedBase with fifteen volatile long fields, 15 × 8 = 120 bytes of long data, that
 * exist only to pad the object's layout.
 */
package unnamed;

// 仅作填充的字段
public class PaddedCounter extends PaddedBase {
    public volatile long pad1;

    public volatile long pad2;

    public volatile long pad3;
    public volatile long pad4;

    public volatile long pad5;

    public volatile long pad6;

    public volatile long pad7;
    public volatile long pad8;

    public volatile long pad9;
    public volatile long pad10;
    public volatile long pad11;
    public volatile long pad12;
    public volatile long pad13;
    public volatile long pad14;
    public volatile long pad15;
}
