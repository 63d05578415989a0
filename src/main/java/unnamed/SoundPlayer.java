/*
 * Singleton around one prefetched MIDI player, built from the /gunshot.mid resource when the class
 * initialises. play starts the player only once arm has been called, and nothing in this class
 * clears that flag again. When the listener callback reports end of media, it rewinds the player
 * so the next start plays from the beginning.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer implements PlayerListener
{
    /**
     * Created eagerly when the class initialises, so resource and media errors surface at that
     * point and are printed rather than thrown.
     */
    private static final SoundPlayer instance = new SoundPlayer();

    private Player player;
    private boolean armed = false;
    private int volume = 100;
    private SoundPlayer()
    {
        try
        {
            player = Manager.createPlayer(super.getClass().getResourceAsStream("/gunshot.mid"), "audio/midi");
        }
        catch (final IOException e)
        {
            e.printStackTrace();
        }
        catch (final MediaException e2)
        {
            e2.printStackTrace();
        }
        try
        {
            player.prefetch();
        }
        catch (final MediaException ex)
        {
            ex.printStackTrace();
        }
        final VolumeControl volControl = (VolumeControl)player.getControl("VolumeControl");
        volControl.setLevel(volume);
        // A loop count of 1 plays the clip once per start.
        player.setLoopCount(1);
        player.addPlayerListener(this);
    }

    public static SoundPlayer getInstance()
    {
        return instance;
    }

    public final void arm()
    {
        armed = true;
        return;
    }

    public final void play()
    {
        if (armed)
        {
            try
            {
                player.start();
            }
            catch (final MediaException e)
            {
                e.printStackTrace();
            }
        }
        return;
    }

    public final void playerUpdate(final Player player, final String s, final Object o)
    {
        // On endOfMedia the player is stopped and its media time reset to 0, which lets a later
        // start replay the clip; other events are ignored.
        if (s.equals("endOfMedia"))
        {
            try
            {
                player.stop();
                player.setMediaTime(0L);
            }
            catch (final MediaException e)
            {
                e.printStackTrace();
            }
        }
        return;
    }
}
