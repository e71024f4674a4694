// Stand-in for the texture renderer's quaternion (com.ss.texturerender.math, not served): a head
// pose rotation as (x, y, z, w), as the renderer's head-pose listener reports it.
package com.ss.texturerender.math;

public class Quaternion {
    public final double x;
    public final double y;
    public final double z;
    public final double w;

    public Quaternion(double x, double y, double z, double w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }
}
