/*
 * In this stub the screen holds only a text view with a no-content message.
 */
package cn.song.search.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the song-search SDK's demo screen (not served): it has no content to show.
 */
public class SongDemoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView empty = new TextView(this);
        empty.setText("暂无内容");
        setContentView(empty);
    }
}
