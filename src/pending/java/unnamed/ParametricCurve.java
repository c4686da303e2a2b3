/*
 * Builds a piecewise curve from text like name(shape, limit, ...): shape lies between '(' and the
 * first comma, limit between the first and second commas, and without a second comma substring
 * throws. evaluateInverse returns evaluateA.
 */
package unnamed;

public class ParametricCurve extends CurveBase
{
    ParametricCurve(String exp)
    {
        this.expression = exp;
        int s1_start = exp.indexOf('(');
        int s1_end = exp.indexOf(',',s1_start);
        this.shape = Double.parseDouble(exp.substring(s1_start+1,s1_end).trim());
        int s2_end = exp.indexOf(',',s1_end+1);
        this.limit = Double.parseDouble(exp.substring(s1_end+1,s2_end).trim());
    }

    private double evaluateA(double x)
    {
        if(x < limit)
        {
            return (shape*limit*limit)/((x+(limit-x)*shape)*(x+(limit-x)*shape));
        }
        else
        {
            return ((limit-1)*shape*(limit-1))/((1-(limit-x)*shape-x)*(1-(limit-x)*shape-x));
        }
    }

    private double evaluateB(double x)
    {
        if(x < limit)
        {
            // E.g. shape 2, limit 0.5, x 0.25: 0.5*0.25/(0.25+0.25*2) = 0.125/0.75 ≈ 0.167; x = 0
            // gives 0 and x approaching limit gives limit.
            return (limit*x)/(x+(limit-x)*shape);
        }
        return ((1-limit)*(x-1))/(1-x-(limit-x)*shape);
    }

    @Override
    public double evaluate(double input)
    {
        return evaluateB(input);
    }

    @Override
    public double evaluateInverse(double input)
    {
        return evaluateA(input);
    }

    double shape;
    double limit;
}
