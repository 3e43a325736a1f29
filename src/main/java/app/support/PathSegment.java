/*
 * Holds one path command letter with its parameters, and turns an elliptical arc given by end
 * points, radii, rotation and the large-arc and sweep flags into cubic Bézier curves appended to a
 * Path. The arc is solved where the ellipse becomes a unit circle, then mapped back and split into
 * pieces.
 */
package app.support;

import android.graphics.Path;

public final class PathSegment {
    public final float[] params;
    public final char command;

    public PathSegment(char command, float[] params) {
        this.command = command;
        this.params = params;
    }

    /**
     * Draws an elliptical arc onto the path.
     *
     * @param path The path to draw the arc onto.
     * @param x0 The starting x-coordinate.
     * @param y0 The starting y-coordinate.
     * @param x1 The ending x-coordinate.
     * @param y1 The ending y-coordinate.
     * @param radiusX The horizontal radius.
     * @param radiusY The vertical radius.
     * @param rotation The rotation angle in degrees.
     * @param largeArc Large arc flag.
     * @param sweep Sweep flag.
     */
    public static void addArc(Path path, float x0, float y0, float x1, float y1, float radiusX, float radiusY, float rotation, boolean largeArc, boolean sweep) {
        double radians = Math.toRadians(rotation);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        double startX = x0;
        double startY = y0;
        double rx = radiusX;
        // Rotating by minus the rotation and dividing by each radius makes the ellipse a unit
        // circle; x1p and y1p serve as the end point in that space.
        double x0p = (startY * sin + startX * cos) / rx;
        double negX0 = -x0;
        double ry = radiusY;
        double y0p = (startY * cos + negX0 * sin) / ry;
        double endX = x1;
        double endY;
        double x1p = androidx.core.content.res.StringOutlines.mulAddDiv(endY = y1, sin, endX * cos, rx);
        double negX1 = -x1;
        double y1p = androidx.core.content.res.StringOutlines.mulAddDiv(endY, cos, negX1 * sin, ry);
        double dx = x0p - x1p;
        double dy = y0p - y1p;
        double midX = (x0p + x1p) / 2.0d;
        double midY = (y0p + y1p) / 2.0d;
        double distSq = (dy * dy) + (dx * dx);
        // Coinciding end points leave the path unchanged.
        if (distSq == 0.0d) {
            return;
        }
        // In unit space the centre lies root times the chord length from the chord's midpoint; a
        // chord longer than 2, the circle's diameter, makes disc negative.
        double disc = (1.0d / distSq) - 0.25d;
        if (disc < 0.0d) {
            // Radii too small for the end points: scale them up and retry.
            float scale = (float) (Math.sqrt(distSq) / 1.99999d);
            addArc(path, x0, y0, x1, y1, radiusX * scale, radiusY * scale, rotation, largeArc, sweep);
            return;
        }
        double root = Math.sqrt(disc);
        double scaledDx = dx * root;
        double scaledDy = root * dy;
        double centerXp;
        double centerYp;
        // The two flags choose which of the two possible centres, one on each side of the chord,
        // is used.
        if (largeArc == sweep) {
            centerXp = midX - scaledDy;
            centerYp = midY + scaledDx;
        } else {
            centerXp = midX + scaledDy;
            centerYp = midY - scaledDx;
        }
        double eta0 = Math.atan2(y0p - centerYp, x0p - centerXp);
        double sweepAngle = Math.atan2(y1p - centerYp, x1p - centerXp) - eta0;
        // Adding or subtracting 2π makes the angle's sign match the sweep flag; for example sweep
        // true with -π/2 becomes 3π/2.
        if (sweep != sweepAngle >= 0.0d) {
            if (sweepAngle > 0.0d) {
                sweepAngle -= 6.283185307179586d;
            } else {
                sweepAngle += 6.283185307179586d;
            }
        }
        // Scaling by the radii and rotating by the rotation angle maps the centre back to path
        // coordinates.
        double scaledCx = centerXp * rx;
        double scaledCy = centerYp * ry;
        double centerX = (scaledCx * cos) - (scaledCy * sin);
        double centerY = (scaledCy * cos) + (scaledCx * sin);
        // Each curve covers at most π/4, so a 3π/2 sweep gives 6 curves.
        int segments = (int) Math.ceil(Math.abs((sweepAngle * 4.0d) / 3.141592653589793d));
        double cosTheta = Math.cos(radians);
        double sinTheta = Math.sin(radians);
        double cosEta = Math.cos(eta0);
        double sinEta = Math.sin(eta0);
        double negRx = -rx;
        double negRxCos = negRx * cosTheta;
        double rySin = ry * sinTheta;
        // derivX and derivY are the ellipse's tangent at eta0, which places the first control
        // point.
        double derivX = (negRxCos * sinEta) - (rySin * cosEta);
        double negRxSin = negRx * sinTheta;
        double ryCos = ry * cosTheta;
        double derivY = (cosEta * ryCos) + (sinEta * negRxSin);
        double segmentCount = segments;
        double segmentAngle = sweepAngle / segmentCount;
        int i = 0;
        while (i < segments) {
            double eta1 = eta0 + segmentAngle;
            double sinEta1 = Math.sin(eta1);
            double cosEta1 = Math.cos(eta1);
            double pointX = rx * cosTheta * cosEta1 + centerX - rySin * sinEta1;
            double pointY = ryCos * sinEta1 + (rx * sinTheta * cosEta1 + centerY);
            double nextDerivX = negRxCos * sinEta1 - rySin * cosEta1;
            double nextDerivY = cosEta1 * ryCos + sinEta1 * negRxSin;
            double delta = eta1 - eta0;
            double tan = Math.tan(delta / 2.0d);
            double sinDelta = Math.sin(delta);
            // alpha scales the tangents at both ends of a piece to place its two control points.
            double alpha = (Math.sqrt(tan * 3.0d * tan + 4.0d) - 1.0d) * sinDelta / 3.0d;
            // The first curve starts from the path's current point, so the caller must have moved
            // the path to (x0, y0).
            path.cubicTo((float) (derivX * alpha + startX), (float) (derivY * alpha + startY), (float) (pointX - alpha * nextDerivX),
                    (float) (pointY - alpha * nextDerivY), (float) pointX, (float) pointY);
            i++;
            startX = pointX;
            startY = pointY;
            eta0 = eta1;
            derivY = nextDerivY;
            derivX = nextDerivX;
        }
    }
}
