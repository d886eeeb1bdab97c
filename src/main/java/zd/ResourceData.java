package zd;

/**
 * The data that an {@code app.resource.Resource} carries beside its status.
 */
public interface ResourceData {
}
