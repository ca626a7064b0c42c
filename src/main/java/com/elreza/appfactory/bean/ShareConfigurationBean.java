/*
 * Empty class that declares no fields or methods, so it carries no data.
 */
package com.elreza.appfactory.bean;

public class ShareConfigurationBean {
}
