package unnamed;

/**
 * Further monitoring settings; ApmCommonParams keeps none.
 */
public class ExtraConfig {
}
