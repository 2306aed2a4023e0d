/*
 * Runs a smoke puff from 20 particles: StartSmoke scatters the particles and staggers their start,
 * and Update advances them by a number of ticks while steps counts down the effect's length. Smoke
 * particles have zero velocity, so each one appears in place, stays active for 10 ticks, then
 * turns off. Color, the particle list and whether ticks remain are read through getters.
 */
package EllaLor.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleExplode 
{
    public static final int EXPLODE_NONE = 0;
    public static final int EXPLODE_SMOKE = 1;

    /**
     * Per-particle state; position and velocity are kept and overwritten on each StartSmoke call.
     */
    public class Particle 
    {
        float                           scale = 0.0f;
        float                           opacity = 0.0f;
        int                             waitSteps = 0;
        int                             activeSteps = 0;
        boolean                         isActive = false;
        Vertex                          position = new Vertex();
        Vertex                          velocity = new Vertex();
    }

    private int                         PARTICLE_SIZE = 20;
    private List<Particle>              particles = new ArrayList<>();
    /**
     * Ticks left in the effect; while positive, isActive returns true.
     */
    private long                        steps = 0;
    /**
     * Stays EXPLODE_NONE until StartSmoke runs, so Update does nothing before a start.
     */
    private int                         explodeType = EXPLODE_NONE;
    private float                       red = 1.0f;
    private float                       green = 1.0f;
    private float                       blue = 1.0f;

    public ParticleExplode() 
    {
        // initialize the particles
        for (int i = 0; i < PARTICLE_SIZE; i++) {
            particles.add(new Particle());
        }
    }

    public void setColor(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public List<Particle> getParticles() {
        return particles;
    }

    public float getRed() {
        return red;
    }

    public float getGreen() {
        return green;
    }

    public float getBlue() {
        return blue;
    }

    public int getExplodeType() {
        return explodeType;
    }

    public boolean isActive() {
        return (steps > 0);
    }

    /**
     * Places each particle at random with x in [-2, 2) and y in [-2, 1) at scale 2, and gives
     * particle i a wait of i + 1, so one more puff becomes active each tick from tick 2 to 21. The
     * color is left as set by setColor.
     */
    public void StartSmoke() {
        // initialize method data
        Random rand = StaticRandom.getRandom();

        // initialize particle data
        explodeType = EXPLODE_SMOKE;

        // reset the particles
        int waitSteps = 0;

        for (Particle particle : particles) 
        {
            // increment the waitSteps
            waitSteps++;

            // initialize the particle
            particle.scale = 2.0f;
            particle.opacity = 1.0f;
            particle.velocity.x = 0.0f;
            particle.velocity.y = 0.0f;
            particle.velocity.z = 0.0f;
            particle.position.x = rand.nextFloat() * 4.0f - 2.0f;
            particle.position.y = rand.nextFloat() * 3.0f - 2.0f;
            particle.position.z = 0.0f;
            particle.waitSteps = waitSteps;
            particle.activeSteps = 10;

            if (waitSteps == 0) 
            {
                particle.isActive = true;
            }
            else 
            {
                particle.isActive = false;
            }
        }

        // set the end step: the last wait, its 10 active ticks and the tick that clears it
        steps = waitSteps + 11;
    }

    /**
     * Only EXPLODE_SMOKE has an update; any other type ignores the call.
     */
    public void Update(long step) 
    {
        // call the specific update method for this explode type
        switch (explodeType) 
        {
            case EXPLODE_SMOKE:
            {
                UpdateSmoke(step);
            }
            break;
        }
    }

    /**
     * Each tick every waiting particle counts down and every ready one moves by its velocity, here
     * zero, until its 10 active ticks run out. The check on steps happens once per call, so a step
     * larger than the remainder still runs in full before steps is clamped to 0.
     */
    public void UpdateSmoke(long step) {
        // if we are at the end step don't do anything
        if (steps > 0) {
            for (int j = 0; j < step; j++) 
            {
                for (Particle particle : particles) 
                {
                    // if we are still waiting then decrement the count to wait
                    if (particle.waitSteps > 0) 
                    {
                        particle.waitSteps--;
                    }
                    else 
                    {
                        if (particle.activeSteps > 0) 
                        {
                            particle.isActive = true;
                            particle.position.x += particle.velocity.x;
                            particle.position.y += particle.velocity.y;
                            particle.position.z += particle.velocity.z;
                            particle.activeSteps--;
                        }
                        else 
                        {
                            particle.isActive = false;
                        }
                    }
                }
            }

            // decrement the steps
            steps -= step;

            // if we went over, then set the steps to 0
            if (steps < 0) {
                steps = 0;
            }
        }
    }

    /**
     * Only clears the flags; steps is unchanged, so isActive can stay true and later updates can
     * show particles that still have active ticks.
     */
    public void End() {
        // set every particle to inactive
        for (Particle particle : particles) {
            particle.isActive = false;
        }
    }

}
