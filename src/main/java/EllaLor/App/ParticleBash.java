/*
 * Drives a short hit effect built from 20 particles, in either a slash pattern or a bash pattern.
 * A Start method places every particle, gives each a random velocity and a staggered wait, records
 * the hit type and sets the effect's remaining tick count in steps. Update then advances the
 * effect by a number of ticks, dispatching on the hit type; each tick a particle first counts down
 * its wait, then moves by its velocity for its active ticks, then turns inactive. The particle
 * list and color are exposed through getters, and isActive reports whether ticks remain.
 */
package EllaLor.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleBash 
{
    public static final int HIT_NONE = 0;
    public static final int HIT_SLASH = 1;
    public static final int HIT_BASH = 2;

    /**
     * Per-particle state read through getParticles; position and velocity are Vertex objects
     * created once and overwritten by each Start call, not replaced. As a non-static inner class,
     * each instance belongs to one ParticleBash.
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

    /**
     * Number of particles the constructor creates; the Start methods reuse these same objects on
     * every hit.
     */
    private int                         PARTICLE_SIZE = 20;
    private List<Particle>              particles = new ArrayList<>();
    /**
     * Ticks left in the current effect; set by a Start method, drained by Update and clamped at 0,
     * with isActive true while it is positive.
     */
    private long                        steps = 0;
    /**
     * Selects which update runs; HIT_NONE, the value before any Start call, makes Update do
     * nothing.
     */
    private int                         hitType = HIT_NONE;
    /**
     * Effect color; StartSlashMainHand, StartSlashOffHand and StartBash reset it to white, while
     * the two Magic variants keep whatever setColor last set.
     */
    private float                       red = 1.0f;
    private float                       green = 1.0f;
    private float                       blue = 1.0f;

    public ParticleBash() 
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

    /**
     * Returns the live list, so callers see each update's changes in place.
     */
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

    public int getHitType() {
        return hitType;
    }

    /**
     * Depends only on the tick count, so it stays true after End until Update has drained steps.
     */
    public boolean isActive() {
        return (steps > 0);
    }

    /**
     * Lays the particles on a vertical line down from the origin, 0.08 apart: particle i starts at
     * y = -0.08*i, so the last of the 20 sits near -1.52. Each velocity component is uniform in
     * [-0.01, 0.01). steps becomes 20 + 20 = 40, enough for the last particle's 10 waiting and 20
     * moving ticks. The color is left as set by setColor.
     */
    public void StartSlashMagic() {
        // initialize method data
        Random rand = StaticRandom.getRandom();
        float offset = 0.0f;

        // initialize particle data
        hitType = HIT_SLASH;

        // reset the particles
        int waitSteps = 0;

        for (Particle particle : particles) 
        {
            // increment the waitSteps
            waitSteps++;

            // initialize the particle
            particle.scale = 1.0f;
            particle.opacity = 1.0f;
            particle.velocity.x = rand.nextFloat() / 50 - 0.01f;
            particle.velocity.y = rand.nextFloat() / 50 - 0.01f;
            particle.velocity.z = rand.nextFloat() / 50 - 0.01f;
            particle.position.x = 0.0f;
            particle.position.y = -offset;
            particle.position.z = 0.0f;
            // Integer halving gives waits 0, 1, 1, 2, 2, ... up to 10, so the line starts moving
            // two particles per tick from the top; after the loop waitSteps equals 20.
            particle.waitSteps = waitSteps / 2;
            particle.activeSteps = 20;

            if (waitSteps == 0) 
            {
                particle.isActive = true;
            }
            else 
            {
                particle.isActive = false;
            }

            // increment the offset
            offset += 0.08f;
        }

        // set the end step
        steps = waitSteps + 20;
    }

    /**
     * Same timing as StartSlashMagic but in white and on a diagonal: x = 0.08*i - 0.8 and y =
     * -0.08*i, so the line runs from (-0.8, 0) to about (0.72, -1.52), moving right as it falls.
     */
    public void StartSlashMainHand() {
        this.red = 1.0f;
        this.green = 1.0f;
        this.blue = 1.0f;

        // initialize method data
        Random rand = StaticRandom.getRandom();
        float offset = 0.0f;

        // initialize particle data
        hitType = HIT_SLASH;

        // reset the particles
        int waitSteps = 0;

        for (Particle particle : particles) 
        {
            // increment the waitSteps
            waitSteps++;

            // initialize the particle
            particle.scale = 1.0f;
            particle.opacity = 1.0f;
            particle.velocity.x = rand.nextFloat() / 50 - 0.01f;
            particle.velocity.y = rand.nextFloat() / 50 - 0.01f;
            particle.velocity.z = rand.nextFloat() / 50 - 0.01f;
            particle.position.x = offset - 0.8f;
            particle.position.y = -offset;
            particle.position.z = 0.0f;
            particle.waitSteps = waitSteps / 2;
            particle.activeSteps = 20;

            if (waitSteps == 0) 
            {
                particle.isActive = true;
            }
            else 
            {
                particle.isActive = false;
            }

            // increment the offset
            offset += 0.08f;
        }

        // set the end step
        steps = waitSteps + 20;
    }

    /**
     * Mirror of StartSlashMainHand: x runs from 0.8 leftward as y goes down.
     */
    public void StartSlashOffHand() {
        this.red = 1.0f;
        this.green = 1.0f;
        this.blue = 1.0f;

        // initialize method data
        Random rand = StaticRandom.getRandom();
        float offset = 0.0f;

        // initialize particle data
        hitType = HIT_SLASH;

        // reset the particles
        int waitSteps = 0;

        for (Particle particle : particles) 
        {
            // increment the waitSteps
            waitSteps++;

            // initialize the particle
            particle.scale = 1.0f;
            particle.opacity = 1.0f;
            particle.velocity.x = rand.nextFloat() / 50 - 0.01f;
            particle.velocity.y = rand.nextFloat() / 50 - 0.01f;
            particle.velocity.z = rand.nextFloat() / 50 - 0.01f;
            // Particle 0 starts at x = 0.8 and particle 19 at about -0.72.
            particle.position.x = -offset + 0.8f;
            particle.position.y = -offset;
            particle.position.z = 0.0f;
            particle.waitSteps = waitSteps / 2;
            particle.activeSteps = 20;

            if (waitSteps == 0) 
            {
                particle.isActive = true;
            }
            else 
            {
                particle.isActive = false;
            }

            // increment the offset
            offset += 0.08f;
        }

        // set the end step
        steps = waitSteps + 20;
    }

    /**
     * Bash burst centred 0.5 below the origin: each particle gets a scale in [1, 2), x and y
     * velocity uniform in [-0.05, 0.05) with z 0, and starts one velocity step away from (0,
     * -0.5). Waits are i + 1, so particle i first moves on tick i + 2. The color is kept from
     * setColor.
     */
    public void StartBashMagic() {
        // initialize method data
        Random rand = StaticRandom.getRandom();

        // initialize particle data
        hitType = HIT_BASH;

        // reset the particles
        int waitSteps = 0;

        for (Particle particle : particles) 
        {
            // increment the waitSteps
            waitSteps++;

            // initialize the particle
            particle.scale = 1.0f + rand.nextFloat();
            particle.opacity = 1.0f;
            particle.velocity.x = rand.nextFloat() / 10 - 0.05f;
            particle.velocity.y = rand.nextFloat() / 10 - 0.05f;
            particle.velocity.z = 0.0f;
            particle.position.x = particle.velocity.x;
            particle.position.y = particle.velocity.y - 0.5f;
            particle.position.z = 0.0f;
            particle.waitSteps = waitSteps;
            particle.activeSteps = 20;

            if (waitSteps == 0) 
            {
                particle.isActive = true;
            }
            else 
            {
                particle.isActive = false;
            }
        }

        // only the first 6 particles get activated
        for (int i = 6; i < particles.size(); i++) {
            Particle particle = particles.get(i);
            particle.waitSteps = 0;
            particle.activeSteps = 0;
        }

        // set the end step
        steps = waitSteps + 20;
    }

    /**
     * Same burst as StartBashMagic but always white; steps is again 20 + 20 = 40, longer than the
     * 27 ticks the sixth particle needs (6 waiting, 20 moving, 1 to turn off).
     */
    public void StartBash() {
        red = 1.0f;
        green = 1.0f;
        blue = 1.0f;

        // initialize method data
        Random rand = StaticRandom.getRandom();

        // initialize particle data
        hitType = HIT_BASH;

        // reset the particles
        int waitSteps = 0;

        for (Particle particle : particles) 
        {
            // increment the waitSteps
            waitSteps++;

            // initialize the particle
            particle.scale = 1.0f + rand.nextFloat();
            particle.opacity = 1.0f;
            particle.velocity.x = rand.nextFloat() / 10 - 0.05f;
            particle.velocity.y = rand.nextFloat() / 10 - 0.05f;
            particle.velocity.z = 0.0f;
            particle.position.x = particle.velocity.x;
            particle.position.y = particle.velocity.y - 0.5f;
            particle.position.z = 0.0f;
            particle.waitSteps = waitSteps;
            particle.activeSteps = 20;

            if (waitSteps == 0) 
            {
                particle.isActive = true;
            }
            else 
            {
                particle.isActive = false;
            }
        }

        // only the first 6 particles get activated
        for (int i = 6; i < particles.size(); i++) {
            Particle particle = particles.get(i);
            particle.waitSteps = 0;
            particle.activeSteps = 0;
        }

        // set the end step
        steps = waitSteps + 20;
    }

    /**
     * Advances the effect by step ticks through the update matching hitType; with HIT_NONE nothing
     * happens.
     */
    public void Update(long step) 
    {
        // call the specific update method for this hit type
        switch (hitType) 
        {
            case HIT_SLASH:
            {
                UpdateSlash(step);
            }
            break;
            case HIT_BASH:
            {
                UpdateBash(step);
            }
            break;
        }
    }

    /**
     * Runs step ticks, each visiting every particle in list order. A particle still waiting only
     * counts down, so a wait of n means it first moves on tick n + 1; after its active ticks it is
     * marked inactive. The steps > 0 check is made once per call, so a call may run more ticks
     * than remain: steps 5 with step 8 runs all 8 ticks and leaves 0.
     */
    public void UpdateSlash(long step) {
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
     * Same tick logic as UpdateSlash; the two effects differ only in how the Start methods set up
     * the particles.
     */
    public void UpdateBash(long step) {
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
     * Hides all particles at once but leaves steps and the per-particle counters, so isActive
     * stays true and a later Update can mark particles with active ticks left as active again.
     */
    public void End() {
        // set every particle to inactive
        for (Particle particle : particles) {
            particle.isActive = false;
        }
    }
}
