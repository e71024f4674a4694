// Stand-in for the texture renderer's 3x3 matrix (com.ss.texturerender.math, not served): builds the
// rotation matrix of a quaternion and reads its yaw (rotation about the vertical axis) in radians.
package com.ss.texturerender.math;

public class Matrix3x3d {
    /** Row-major: m[row * 3 + column]. */
    private final double[] m = new double[9];

    public static Matrix3x3d rotationMatrix3x3(Quaternion q) {
        Matrix3x3d r = new Matrix3x3d();
        double x = q.x, y = q.y, z = q.z, w = q.w;
        double n = x * x + y * y + z * z + w * w;
        double s = n == 0 ? 0 : 2 / n;
        r.m[0] = 1 - s * (y * y + z * z);
        r.m[1] = s * (x * y - z * w);
        r.m[2] = s * (x * z + y * w);
        r.m[3] = s * (x * y + z * w);
        r.m[4] = 1 - s * (x * x + z * z);
        r.m[5] = s * (y * z - x * w);
        r.m[6] = s * (x * z - y * w);
        r.m[7] = s * (y * z + x * w);
        r.m[8] = 1 - s * (x * x + y * y);
        return r;
    }

    public double get(int row, int column) {
        return m[row * 3 + column];
    }

    /** The rotation about the Y (up) axis, in radians, from -PI to PI. */
    public double toEulerYaw() {
        return Math.atan2(m[2], m[8]);
    }
}
