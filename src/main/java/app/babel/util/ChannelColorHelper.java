/*
 * Builds small helpers for channel colour setup: one wraps a string in a new StringBuilder, the
 * other creates a BabelChannelColorEntity and adds it to the caller's list.
 */
package app.babel.util;

import com.weltetia.global.bundles.babel.model.entity.BabelChannelColorEntity;

import java.util.ArrayList;

public class ChannelColorHelper {

    static public StringBuilder newStringBuilder(String value){
        return new StringBuilder().append(value);
    }
    /**
     * Appends to the list the caller passes in, so the caller owns and keeps the growing list.
     */
    static public void addChannelColorEntity(String startColor,String endColor,String textColor,ArrayList<BabelChannelColorEntity> channelColorEntities){
        BabelChannelColorEntity entity = new BabelChannelColorEntity(startColor, endColor, textColor);
        channelColorEntities.add(entity);
    }
}
