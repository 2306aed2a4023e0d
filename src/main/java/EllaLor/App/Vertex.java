/*
 * Holds a serializable three-component float vector with helpers for length, dot product,
 * normalising, rotation in the XZ plane and angles between vectors. get2DRotateAngle builds on
 * getAngle, which combines dotProduct and length.
 */
package EllaLor.App;

import java.io.Serializable;

class Vertex implements Serializable
{
	private static final long serialVersionUID = 1L;
	float x=0, y=0, z=0;
	
    public Vertex()
    {
    }
    
    public Vertex(float x, float y, float z)
    {
    	this.x = x;
    	this.y = y;
    	this.z = z;
    }
    
    public float length()
    {
        return (float)Math.sqrt(x * x + y * y + z * z);
    }

    public float dotProduct(float mx, float my, float mz)
    {
        return x * mx + y * my + z * mz;
    }

    /**
     * Divides each component by the length, so any nonzero vector ends with length 1.
     */
    public void makeUnit()
    {
        float length = length();
        x /= length;
        y /= length;
        z /= length;
    }

    /**
     * Points this vector from (mx, my, mz) toward (v2x, v2y, v2z) as a unit vector, e.g. (0,0,0)
     * to (3,0,4) gives (0.6, 0, 0.8).
     */
    public void setDirectional(float mx, float my, float mz, float v2x, float v2y, float v2z)
    {
        this.x = v2x - mx;
        this.y = v2y - my;
        this.z = v2z - mz;
        this.makeUnit();
    }
    
    /**
     * Rotates by theta radians about the Y axis; y is unchanged while x and z take the standard 2D
     * rotation.
     */
    public void rotateXZ(float theta)
    {
        float s = (float)Math.sin( theta );
        float c = (float)Math.cos( theta );
        float dx = x * c - z * s;
        float dz = x * s + z * c;
        x = dx;
        z = dz;
    }

    /**
     * Gives the x that rotateXZ would produce from a precomputed sine and cosine, without changing
     * this vector.
     */
    public float getRotateXforXZ(float s, float c)
    {
        return x * c - z * s;
    }

    public float getRotateZforXZ(float s, float c)
    {
        return x * s + z * c;
    }
    
    public float getAngle(float mx, float my,float mz)
    {
       // The result is in radians within [0, π], from acos(a·b / (|a||b|)).
       return (float)Math.acos(this.dotProduct(mx, my, mz) / (this.length() * (float)Math.sqrt(mx*mx + my*my + mz*mz)));
    }
    
    /**
     * Treats (mx, mz) as an XZ vector. a1 is unsigned, and the a2/a3 comparison picks its sign.
     */
    public float get2DRotateAngle(float mx, float mz)
    {
    	// (-mz, mx) and (mz, -mx) are the argument rotated by plus and minus 90 degrees in XZ, and
    	// being nearer the first picks the positive sign.
    	float a1 = getAngle(mx, 0, mz);
    	float a2 = getAngle(-mz, 0, mx);
    	float a3 = getAngle(mz, 0, -mx);
    	
    	if (a2<a3) return a1; else return -a1;
    }
}
