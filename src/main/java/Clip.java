/*
 * Base for anything drawn on an HWCanvas. It holds a position, a size, a cached image and a hit
 * zone, and registers itself with the canvas when built. Dispose removes it from the canvas. move
 * clamps the position inside the canvas, tells the listeners and asks the canvas to redraw. Once
 * disposed, every public mutator returns early, so the clip does nothing more.
 */
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public abstract class Clip
{
    HWCanvas canvas;
    BufferedImage i_base;
    
    public BufferedImage getImage(){
        return i_base;
    }
    
    /**
     * With add false the clip is not put on the canvas, though it still keeps the canvas
     * reference.
     */
    public Clip(HWCanvas canvas, boolean add)
    {
        this.canvas = canvas;
        this.zone = new Rectangle();
        if(add)
           canvas.addClip(this);
    }
    
    public Clip(HWCanvas canvas)
    {
        this.canvas = canvas;
        this.zone = new Rectangle();
        canvas.addClip(this);
    }
    
    abstract void repaint(Graphics2D g);
    int x;
    int y;
    
    public void move(int x, int y)
    {
        if(isDisposed) return;
        
        // Clamps so the whole clip stays on the canvas: with canvas width 800 and clip width 100,
        // x 750 gives min(700, 750) = 700, and x -5 gives 0.
        this.x = Math.max(0, Math.min(canvas.getWidth() - width, x));
        this.y = Math.max(0, Math.min(canvas.getHeight() - height, y));
        
        fireMoved();
        Invalidate();
    }
    
    int width;
    int height;
    
    public void Invalidate()
    {
        if(isDisposed) return;
        if(canvas != null)
            canvas.redraw();
    }
    
    Rectangle zone;
    /**
     * Coordinates are relative to the clip, and edges count as inside, so a zone from 10 to 90
     * accepts both 10 and 90.
     */
    public boolean hitTest(int x, int y)
    {
        if(isDisposed) return false;
        
        if(x >= zone.x && x <= zone.x + zone.width 
                && y >= zone.y && y <= zone.y + zone.height)
            return true;
        return false;
    }
    
    public static boolean hitTest(Rectangle zone, Point pt)
    {
        // A negative width or height is made positive by moving the origin back by that amount;
        // this rewrites the caller's rectangle.
        if(zone.width < 0){
            zone.x -= (zone.width *= -1);
        }
        if(zone.height < 0){
            zone.y -= (zone.height *= -1);
        }
        
        if(pt.x >= zone.x && pt.x <= zone.x + zone.width 
                && pt.y >= zone.y && pt.y <= zone.y + zone.height)
            return true;
        return false;
    }
    
    protected boolean isDisposed = false;

    public boolean isDisposed() {
        return isDisposed;
    }
    
    @Override
    public void finalize(){
        Dispose();
    }

    public void Dispose() {
        if(isDisposed) return;
        
        // Set first, so a listener reacting to disposed, or any nested call back into Dispose,
        // finds the flag and returns.
        isDisposed = true;
        fireDisposed();
        clipListeners.clear();
        i_base = null;
        canvas.removeClip(this);
        canvas = null;
    }
    
    private ArrayList<ClipListener> clipListeners = new ArrayList<>();
    
    public void addClipListener(ClipListener listener){
        if(isDisposed) return;
        clipListeners.add(listener);
    }
    
    public void remClipListener(ClipListener listener){
        if(isDisposed) return;
        clipListeners.remove(listener);
    }
    
    private void fireDisposed() {
        for (ClipListener clipListener : clipListeners) {
            clipListener.disposed(this);
        }
    }
    
    private void fireMoved() {
        for (ClipListener clipListener : clipListeners) {
            clipListener.moved(this);
        }
    }
    
    public static interface ClipListener
    {
        public void disposed(Clip clip);
        public void moved(Clip clip);
    }
}
