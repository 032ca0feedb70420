package adapter;

/**
 * What a loader needs to request one ad: the query's ad string and the ad unit.
 */
public interface AdMetadata {
    String getAdString();

    String getAdUnitId();
}
