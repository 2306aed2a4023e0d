/*
 * Runs a small particle effect around the caster. A Start method resets a fixed pool of reused
 * particles with random scale, position and velocity, and sets a step countdown. Update is then
 * called with the number of elapsed steps to move the particles. Each particle first uses up its
 * waitSteps, then moves by its velocity for activeSteps steps, then turns inactive. Callers read
 * the particles and the colour set through setColor to draw the effect while isActive reports a
 * nonzero countdown.
 */
package EllaLor.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SpellEffectSelf 
{
	public static final int SPELL_EFFECT_SELF_NONE = 0;
	public static final int SPELL_EFFECT_SELF_BUFF = 1;
	public static final int SPELL_EFFECT_SELF_BLIZZARD = 2;
	
	private int PARTICLE_SIZE = 20;
	
	/**
	 * Created once in the constructor and reused by every Start call, so its size stays at
	 * PARTICLE_SIZE.
	 */
	private List<Particle> particles = new ArrayList<Particle>();
	/**
	 * Remaining steps of the whole effect; UpdateBuff moves particles only while this is above
	 * zero.
	 */
	private long steps = 0;
	private int spellEffectType = SPELL_EFFECT_SELF_NONE;
	
	private float red = 1.0f;
	private float green = 1.0f;
	private float blue = 1.0f;
	
	public SpellEffectSelf()
	{
		for (int i=0; i<PARTICLE_SIZE; i++)
		{
			particles.add(new Particle());
		}
	}
	
	public void setColor(float red, float green, float blue)
	{
		this.red = red;
		this.green = green;
		this.blue = blue;	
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

	public List<Particle> getParticles() {
		return particles;
	}

	public int getSpellEffectType() {
		return spellEffectType;
	}

	public boolean isActive()
	{
		return steps>0;
	}
	
	public void StartBuff()
	{		
		
		spellEffectType = SPELL_EFFECT_SELF_BUFF;        
        Random rand = StaticRandom.getRandom();
        
		int waitSteps = 0;
        for (Particle particle : particles)
        {
        	// Scale lands in [0.5, 1.0), and the y speed in (-4, -2] per step, so y decreases.
        	particle.scale = 0.5f + rand.nextFloat()/2.0f;
        	particle.opacity = 1.0f;
        	particle.velocity.x = 0;
        	particle.velocity.y = -2.0f - rand.nextFloat() * 2.0f;
        	particle.velocity.z = 0;
        	// Start x is in [20, 268) and start y in [126, 226).
        	particle.position.x = rand.nextFloat() * 248.0f + 20.0f;
        	particle.position.y = 120.0f + 6.0f + rand.nextFloat() * 100.0f;
        	particle.position.z = 0;
        	particle.waitSteps = 0;
        	// Gives 20 to 39 active steps, all within the 40-step countdown set below.
        	particle.activeSteps = rand.nextInt(20) + 20;

            // waitSteps is never raised here, so every particle starts active.
            if (waitSteps == 0) particle.isActive = true;
            else particle.isActive = false;
        }	
                
        steps = 40;
	}

	public void StartBlizzard()
	{
		// Blizzard particles are driven by the buff update logic
		spellEffectType = SPELL_EFFECT_SELF_BUFF;

        Random rand = StaticRandom.getRandom();
        int waitSteps = 0;
        for (Particle particle : particles)
        {
        	particle.scale = 0.3f + rand.nextFloat();
        	particle.opacity = 1.0f;
        	particle.velocity.x = rand.nextFloat() * 3;
        	particle.velocity.y =  6 + rand.nextFloat() * 2;
        	particle.velocity.z = 0;
        	// Start x is in [-16, 256) at y = 0; each step drifts right by up to 3 and raises y by
        	// 6 to 8.
        	particle.position.x = rand.nextFloat() * 272.0f - 16.0f;
        	particle.position.y = 0;
        	particle.position.z = 0;
        	// Staggers release by 5 steps: with 20 particles the waits run 5, 10, …, 100, so no
        	// particle starts active.
        	waitSteps += 5;
        	particle.waitSteps = waitSteps;
        	particle.activeSteps = rand.nextInt(20) + 80;

            if (waitSteps == 0) particle.isActive = true;
            else particle.isActive = false;
        }	
                
        // Adds 100 steps after the last release, which covers at most 99 active steps, e.g. 100 +
        // 100 = 200.
        steps = waitSteps + 100;
	}

	/**
	 * Types other than buff, including none, leave the particles untouched.
	 */
	public void Update(long step)
	{
		switch (spellEffectType)
    	{
    	case SPELL_EFFECT_SELF_BUFF:
    		UpdateBuff(step);
    		break;
    	default:
    		break;
    	}
	}
	
	public void UpdateBuff(long step)
	{	
		if (steps > 0)
    	{
        	// step is the number of elapsed ticks, and each tick is applied to every particle in
        	// turn.
        	for (int i=0; i<step; i++)
        	{
                for (Particle particle : particles)
                {
                	// A waiting tick is spent without moving, so a particle moves only after its
                	// wait has elapsed.
                	if (particle.waitSteps > 0)
                	{
                		particle.waitSteps -=1;
                		continue;
                	}
                	
                	if (particle.activeSteps > 0)
                	{
                		particle.isActive = true;
	                	particle.position.x += particle.velocity.x;
	                	particle.position.y += particle.velocity.y;
	                	particle.position.z += particle.velocity.z;
	                	particle.activeSteps -= 1;
                	}
                	else
                	{
                		particle.isActive = false;
                	}
                }
        	}	
        	
        	// Clamped at zero, e.g. steps 2 with step 3 gives 0 rather than -1, so isActive turns
        	// false.
        	steps -= step;
        	if (steps < 0) steps = 0;        	
    	}
	}
	
	/**
	 * Hides all particles but leaves steps and the effect type as they are, so isActive can still
	 * be true and a later Update can reactivate particles that have activeSteps left.
	 */
	public void End()
	{
		for (Particle particle : particles)
        {
			particle.isActive = false;
        }
	}
	
    /**
     * Plain mutable state read and written directly by the enclosing effect; each particle has its
     * own position and velocity Vertex objects.
     */
    public class Particle
    {
    	float scale = 0;
    	float opacity = 0;
    	int waitSteps = 0;
    	int activeSteps = 0;
    	boolean isActive = false;

    	Vertex position = new Vertex();
    	Vertex velocity = new Vertex();
    }

}
