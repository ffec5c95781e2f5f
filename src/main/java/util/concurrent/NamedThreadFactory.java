/*
 * Wraps another ThreadFactory: the delegate creates each thread, then a name, daemon flag,
 * priority and uncaught-exception handler are applied, each only when its field is non-null. The
 * counter is an AtomicLong passed in by the caller, so several factories given the same instance
 * draw their numbers from one sequence.
 */
package util.concurrent;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A {@link ThreadFactory} implementation with the ability to store the naming pattern template along with other attributes of the new threads.
 */

public final class NamedThreadFactory implements ThreadFactory 
{
    // ****************************************************************************************************************
    // fields ----
    // ****************************************************************************************************************
	public final ThreadFactory factory;
	public final String namePattern;
	public final AtomicLong     counter;
	public final Boolean        daemon;
	public final Integer  	  	 priority;
	public final Thread.UncaughtExceptionHandler exceptionHandler;
		
	// ****************************************************************************************************************
    // constructor ----
    // ****************************************************************************************************************
	public NamedThreadFactory(ThreadFactory factory, String namePattern, AtomicLong counter, Boolean daemon, Integer priority, Thread.UncaughtExceptionHandler exceptionHandler) 
	{
		this.factory          = factory;
		this.namePattern	  = namePattern;
		this.counter 		  = counter;
		this.daemon 		  = daemon;
		this.priority         = priority;
		this.exceptionHandler = exceptionHandler;
	}

	// ****************************************************************************************************************
    // interface ThreadFactory implement ----
    // ****************************************************************************************************************	
    @Override
    public final Thread newThread(final Runnable newThread)
    {
        final Thread thread = this.factory.newThread(newThread);
    
        // The counter's current value is the single format argument and is advanced only when a
        // pattern exists; with pattern worker-%d and a counter at 0, successive threads are named
        // worker-0, worker-1. Locale.ROOT keeps the digits independent of the default locale.
        if (this.namePattern != null) thread.setName(String.format(Locale.ROOT, this.namePattern, new Object[]{ this.counter.getAndIncrement() }));
  
        if (this.daemon != null) thread.setDaemon(this.daemon);
          
        // Thread.setPriority throws IllegalArgumentException for a value outside MIN_PRIORITY to
        // MAX_PRIORITY.
        if (this.priority != null) thread.setPriority(this.priority);
    
        if (this.exceptionHandler != null) thread.setUncaughtExceptionHandler(this.exceptionHandler);
        
        return thread; 
    }
}
