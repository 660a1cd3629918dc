/*
 * Lets a surface release its OpenGL resources through a given context.
 */
package BrireNia;

import javax.media.opengl.GL2;

public interface RecycableSurface {
  public abstract void recycleSpace(GL2 gl);
}
