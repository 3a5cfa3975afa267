package zennodex.calculus.com.zennodex.model;

/**
 * The company a user and its tablets belong to.
 */
public class CompanyModel extends ResponseModel {

    /**
     * The id, so the text is the same for the same company on every run (cache keys use it).
     */
    @Override
    public String toString() {
        return Integer.toString(id);
    }
}
