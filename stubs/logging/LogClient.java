// Stand-in for the usage-analytics SDK's log client type (vendor analytics service).
package logging;

public interface LogClient {
}
