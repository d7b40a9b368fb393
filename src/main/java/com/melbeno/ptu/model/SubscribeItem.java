package com.melbeno.ptu.model;

/**
 * One entry of the subscription lists ResourceHelper reads (json/SubscribeSticker.json,
 * json/SubscribeBackground.json); no code reads its fields.
 */
public class SubscribeItem {
}
