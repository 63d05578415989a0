/*
 * Timer task that plays an explosion sprite at a fixed map position and, on its last tick, clears
 * the block of occupied cells around that position from five map layers. Each run call bumps
 * frame. The first SpriteAnimator.getLimit(owner) ticks only wait, the tick equal to that limit
 * puts the sprite into mapLayers at index 1, and later ticks advance the animation. When frame
 * reaches the sequence length minus one plus the limit, the sprite is removed, the shared Timer is
 * cancelled, the hero is shown again and nearby pickups are collected.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

final class ExplosionTask extends TimerTask
{
    /**
     * Supplies the image name and frame size, the stage whose layers are changed, and the pulse
     * fields that hold the clearing bounds.
     */
    private final SpriteAnimator owner;

    private Sprite sprite;
    private int frame;

    /**
     * Pixel position of the explosion; it places the sprite and, divided by the tile size, picks
     * the map cell.
     */
    private final int posX;
    private final int posY;
    private final Timer timer;

    /**
     * Creates a new explosion task for the given owner, driven by the given
     * timer and placed at the given position.
     */
    ExplosionTask(final SpriteAnimator owner, final Timer timer, final int x, final int y)
    {
        this.owner = owner;
        this.timer = timer;

        this.posX = x;
        this.posY = y;

        final ResourceCache resources = ResourceCache.getInstance();
        final Image image = resources.getImage(owner.overlayImageName);
        // markerX and marker are passed as the frame width and height, so the image is split into
        // frames of that size.
        sprite = new Sprite(image, owner.markerX, owner.marker);

        this.frame = 0;
    }

    /**
     * Advances the explosion animation; on the last frame the affected
     * map cells are cleared.
     */
    public final void run()
    {
        // Example: with a limit of 3 and a five-frame sequence, ticks 0 to 2 wait, ticks 3 to 6
        // advance four frames, and tick 7 ends the explosion.
        if (frame == sprite.getFrameSequenceLength() - 1 + SpriteAnimator.getLimit(owner))
        {
            sprite.setVisible(false);
            // Cancelling the Timer itself stops every task scheduled on it, so run is not called
            // again.
            timer.cancel();
            GameLevel.getInstance().hero.sprite.setVisible(true);
            GameLevel.getInstance().hero.finished = false;
            owner.stage.mapLayers.remove(sprite);
            sprite = null;
            //remove blocks
            int exp_x = (posX / (((LayerInfo)GameLevel.getInstance().layers.elementAt(0)).getWidth()));
            int exp_y = (posY / (((LayerInfo)GameLevel.getInstance().layers.elementAt(0)).getHeight()));
            // The bounds are searched only when the explosion cell is occupied; otherwise they
            // hold the explosion cell itself and nothing is cleared.
            owner.pulseA = owner.pulseB = exp_x;
            owner.pulseC = owner.pulseD = exp_y;
            if (owner.stage.enemyLayer.getCell(exp_x, exp_y) != 0) {
                // Each scan stops at the first empty cell; with none, the bound is just past the
                // map's edge, so the block is cleared up to the edge.
                owner.pulseA = -1;
                owner.pulseB = owner.stage.enemyLayer.getColumns();
                owner.pulseC = -1;
                owner.pulseD = owner.stage.enemyLayer.getRows();
                // Bounds are exclusive: pulseA and pulseB are the nearest empty columns left and
                // right in the explosion row, pulseC and pulseD the nearest empty rows above and
                // below in its column. Example: with empty cells at columns 2 and 7, columns 3 to
                // 6 are cleared.
                for (int j = exp_x; j >= 0; j--) {
                    if (owner.stage.enemyLayer.getCell(j, exp_y) == 0) {
                        owner.pulseA = j;
                        break;
                    }
                }
                for (int j = exp_x; j < owner.stage.enemyLayer.getColumns(); j++) {
                    if (owner.stage.enemyLayer.getCell(j, exp_y) == 0) {
                        owner.pulseB = j;
                        break;
                    }
                }
                for (int j = exp_y; j >= 0; j--) {
                    if (owner.stage.enemyLayer.getCell(exp_x, j) == 0) {
                        owner.pulseC = j;
                        break;
                    }
                }
                for (int j = exp_y; j < owner.stage.enemyLayer.getRows(); j++) {
                    if (owner.stage.enemyLayer.getCell(exp_x, j) == 0) {
                        owner.pulseD = j;
                        break;
                    }
                }
            }

            // clear layers
            for (int enxp_x = owner.pulseA+1; enxp_x < owner.pulseB;enxp_x++) {
                for(int enxp_y = owner.pulseC+1; enxp_y < owner.pulseD;enxp_y++) {
                    owner.stage.isometricLayer.setCell(enxp_x, enxp_y, 0);
                }
            }
            for (int enxp_x = owner.pulseA+1; enxp_x < owner.pulseB;enxp_x++) {
                for(int enxp_y = owner.pulseC+1; enxp_y < owner.pulseD;enxp_y++) {
                    owner.stage.targetLayer.setCell(enxp_x, enxp_y, 0);
                }
            }
            for (int enxp_x = owner.pulseA+1; enxp_x < owner.pulseB;enxp_x++) {
                for(int enxp_y = owner.pulseC+1; enxp_y < owner.pulseD;enxp_y++) {
                    owner.stage.fireEnemyLayer.setCell(enxp_x, enxp_y, 0);
                }
            }
            for (int enxp_x = owner.pulseA+1; enxp_x < owner.pulseB;enxp_x++) {
                for(int enxp_y = owner.pulseC+1; enxp_y < owner.pulseD;enxp_y++) {
                    owner.stage.bombLocationLayer.setCell(enxp_x, enxp_y, 0);
                }
            }
            for (int enxp_x = owner.pulseA+1; enxp_x < owner.pulseB;enxp_x++) {
                for(int enxp_y = owner.pulseC+1; enxp_y < owner.pulseD;enxp_y++) {
                    owner.stage.enemyLayer.setCell(enxp_x, enxp_y, 0);
                }
            }
            try {
                // An IOException here is printed and swallowed, so the clearing above still
                // stands.
                GameController.getInstance().pickUpNearby(owner.x, owner.y);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else
        {
            // Ticks before the limit do nothing but count, which delays the visible explosion.
            if (frame >= SpriteAnimator.getLimit(owner))
            {
                sprite.setPosition(posX, posY);
                sprite.nextFrame();
            }
            // Runs once, on the first visible tick: whatever layer sits at index 1 is removed, the
            // explosion sprite takes its place, and it is also recorded in unusedList.
            if (frame == SpriteAnimator.getLimit(owner)) {
                owner.stage.mapLayers.remove(owner.stage.mapLayers.getLayerAt(1));
                owner.stage.unusedList.addElement(sprite);
                owner.stage.mapLayers.insert(sprite, 1);
            }
        }

        // Incremented on every tick, including the final one, after which the cancelled timer no
        // longer calls run.
        frame++;
    }
}
