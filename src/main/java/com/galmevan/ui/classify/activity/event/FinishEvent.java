/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.galmevan.ui.classify.activity.event;

public class FinishEvent {
}
