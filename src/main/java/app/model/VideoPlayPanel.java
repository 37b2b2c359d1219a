/*
 * Inflates the video game layout and forwards a tap on either of its two play images to a single
 * PlayListener. setListener can be called before or after createView, because each click reads the
 * listener field at the moment of the tap. A tap while no listener is set does nothing.
 */
package app.model;

import com.auto.call.record.R;
import android.view.View;
import android.widget.ImageView;

public class VideoPlayPanel {

    private static VideoPlayPanel instance;
    private static Object lock = new Object();
    private View view;
    private PlayListener listener;
    private ImageView playButton1;
    private ImageView playButton2;

    public static VideoPlayPanel getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new VideoPlayPanel();
                }
            }
        }
        return instance;
    }


    private VideoPlayPanel() {

    }


    public void setListener(PlayListener listener) {
        this.listener = listener;
    }


    /**
     * Each call inflates and wires a new view, replacing the stored one. Both buttons call the
     * same onPlay, so the listener can't tell which one was tapped.
     */
    public View createView() {
        view = View.inflate(AppContextHolder.getAppContext(), R.layout.game_video, null);
        playButton1 = (ImageView) view.findViewById(R.id.ivPlay1);
        playButton2 = (ImageView) view.findViewById(R.id.ivPlay2);
        playButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (listener != null) {
                    listener.onPlay();
                }
            }
        });
        playButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (listener != null) {
                    listener.onPlay();
                }
            }
        });
        return view;
    }




    public interface PlayListener {
        public void onPlay();
    }

}
