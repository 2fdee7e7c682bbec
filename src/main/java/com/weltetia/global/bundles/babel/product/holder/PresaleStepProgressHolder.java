/*
 * Fills a three-step pre-sale progress view from entity.psStep. It writes each step's name and
 * price, sets the progress bar position, and colors the active step with the main price color and
 * the other steps with the assist price color. It wraps an already inflated view;
 * PresaleBookingCardHolder creates one on each bind.
 */
package com.weltetia.global.bundles.babel.product.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.babel.common.utils.PresaleUtils;
import com.weltetia.global.bundles.babel.common.utils.view.simulatedProgressBar.StateProgressBar;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.model.entity.DifferentialPricingEntity;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;

/**
 * 预售步骤条
 */
public class PresaleStepProgressHolder extends RecyclerView.ViewHolder {

    private Context context;
    private TextView step1PriceView;
    private TextView step1NameView;
    private TextView step2PriceView;
    private TextView step2NameView;
    private TextView step3PriceView;
    private TextView step3NameView;
    private StateProgressBar progressBar;

    /**
     * The context and child views are all taken from the wrapped view.
     */
    public PresaleStepProgressHolder(View itemView) {
        super(itemView);
        context = super.itemView.getContext();
        step1NameView = (TextView) super.itemView.findViewById(R.id.an);
        step2NameView = (TextView) super.itemView.findViewById(R.id.ap);
        step3NameView = (TextView) super.itemView.findViewById(R.id.ar);
        step1PriceView = (TextView) super.itemView.findViewById(R.id.ao);
        step2PriceView = (TextView) super.itemView.findViewById(R.id.aq);
        step3PriceView = (TextView) super.itemView.findViewById(R.id.as);
        progressBar = (StateProgressBar) super.itemView.findViewById(R.id.am);
    }

    public void bindSteps(ProductEntity entity) {
        // psStep and p_waresConfigEntity are dereferenced directly, so both must be non-null.
        DifferentialPricingEntity step = entity.psStep;
        step1NameView.setText(context.getString(R.string.b3,step.psSt1N ));
        step2NameView.setText(context.getString(R.string.b3,step.psSt2N));
        step3NameView.setText(context.getString(R.string.b3,step.psSt3N));

        // Steps one and two are formatted with R.string.bb. Step three goes through
        // PresaleUtils.setPresaleLabel with the whole entity.
        step1PriceView.setText(context.getString(R.string.bb,step.psSt1P));
        step2PriceView.setText(context.getString(R.string.bb,step.psSt2P));
        PresaleUtils.setPresaleLabel(step3PriceView, entity, step.psSt3P, context);

        //需要处理的色值
        int key = BabelStyles.parseColorOrDefault( entity.p_waresConfigEntity.mainPriceColor,0xfff0250f);
        int value = BabelStyles.parseColorOrDefault( entity.p_waresConfigEntity.assistPriceColor,0xff848484);
        // presaleStatus "0" forces position 0 and writes it into the entity's own psStep, so that
        // object keeps 0 afterwards.
        if("0".equals(entity.presaleStatus)) {
            step.psStPo = 0;
        }
        // The arguments are passed as position, normal color, then highlight color.
        progressBar.setState(step.psStPo, value, key);//进度

        // For example, psStPo 2 highlights step two's name and price, and steps one and three get
        // the normal color. A position of 0 or above 3 leaves all three steps in the normal color.
        int activeStep = step.psStPo;
        //步骤1
        step1NameView.setTextColor(activeStep == 1 ? key : value);
        step1PriceView.setTextColor(activeStep == 1 ? key : value);
        //步骤2
        step2NameView.setTextColor(activeStep == 2 ? key : value);
        step2PriceView.setTextColor(activeStep == 2 ? key : value);
        //步骤3
        step3NameView.setTextColor(activeStep == 3 ? key : value);
        step3PriceView.setTextColor(activeStep == 3 ? key : value);


    }
}
