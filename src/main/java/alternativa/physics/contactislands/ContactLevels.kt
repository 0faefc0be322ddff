package alternativa.physics.contactislands

import alternativa.physics.Body
import alternativa.physics.BodyContact

/**
 * Splits the contacts of an island into levels. The first level holds contacts touching an
 * immovable body; getNextLevel then takes contacts touching the bodies of the previous level. A
 * contact placed in a level is removed, so it joins at most one level.
 */
open class ContactLevels {

    private val contacts: java.util.ArrayList<BodyContact> = ArrayList<BodyContact>()

    /**
     * Добавляем все контакты островка
     *
     * @param contacts
     */
    open fun init(contacts: ArrayList<BodyContact>) {
        // Appends, so clear() must run before the next init.
        this.contacts.addAll(contacts)
    }

    open fun clear() {
        contacts.clear()
    }

    /**
     * Получаем уровень контактов для статических тел
     *
     * !modify firstLevelContacts, firstLevelBodies
     * @param firstLevelContacts
     * @param firstLevelBodies
     */
    open fun getStaticLevel(firstLevelContacts: ArrayList<BodyContact>, firstLevelBodies: ArrayList<Body>) {
        // removeContact swaps the last contact into slot i, so i steps back to examine that
        // contact and count shrinks.
        var count = contacts.size;
        var i = 0;
        while (i < count) {
            var contact :BodyContact = contacts.get(i);
            if (isStaticContact(contact)) {
                firstLevelContacts.add(contact);
                // A body touching several immovable bodies is added once per contact.
                firstLevelBodies.add(getNonStaticBody(contact));
                removeContact(i);
                i--;
                count--;
            }
            i++;
        }
        // Contacts between two bodies already in this level also join it, without adding bodies.
        var n = 0;
        while (n < count) {
            var contact = contacts[n];
            if (firstLevelBodies.contains(contact.body1) && firstLevelBodies.contains(contact.body2)) {
                firstLevelContacts.add(contact);
                removeContact(n);
                n--;
                count--;
            }
            n++;
        }
    }

    /**
     * Проверяем, относится ли контакт к статическому телу
     * @param contact
     * @return
     */
    open fun isStaticContact(contact :BodyContact) :Boolean {
        return !contact.body1.movable || !contact.body2.movable;
    }

    /**
     * Получем динамическое тело с контакта
     * @param contact
     * @return
     */
    open fun getNonStaticBody(contact :BodyContact) :Body {
        return if (contact.body1.movable) contact.body1 else contact.body2
    }

    /**
     * Удаляем контакт из списка всех контактов, чтобы не вошел в следующие уровни прохода
     * @param index
     */
    open fun removeContact(index :Int) {
        // Constant-time removal that changes the order: removing index 0 from [a, b, c] leaves [c,
        // b].
        var lastIndex = contacts.size - 1;
        contacts[index] = contacts[lastIndex];
        contacts.removeAt(lastIndex);
    }


    /**
     * Получаем следующий уровень контактов
     * !modify nextLevelContacts, nextLevelBodies
     * @param prevLevelBodies предыдующий уровень тел
     * @param nextLevelContacts следующий уровень контактов, которые собиратся для следующего уровня проходов
     * @param nextLevelBodies следующий уровень тел,, которые собиратся для следующего уровня проходов
     */
    open fun getNextLevel(prevLevelBodies :ArrayList<Body>, nextLevelContacts :ArrayList<BodyContact>, nextLevelBodies :ArrayList<Body>) {
        var count= contacts.size;
        var i = 0;
        while (i < count) {
            var contact = contacts[i];
            if (isInContactWith(prevLevelBodies, contact)) {
                nextLevelContacts.add(contact);
                nextLevelBodies.add(getNextLevelBody(contact, prevLevelBodies));
                removeContact(i);
                i--;
                count--;
            }
            i++
        }
        var n = 0
        while (n < count) {
            var vContact = contacts[n];
            if (nextLevelBodies.contains(vContact.body1) && nextLevelBodies.contains(vContact.body2)) {
                nextLevelContacts.add(vContact);
                removeContact(n);
                n--;
                count--;
            }
            n++;
        }

    }

    /**
     * Контакт относится к следующему уровню
     * @param prevLevelBodies
     * @param contact
     * @return
     */
    open fun isInContactWith(prevLevelBodies :ArrayList<Body>, contact :BodyContact) :Boolean {
        return prevLevelBodies.contains(contact.body1) || prevLevelBodies.contains(contact.body2);
    }


    /**
     * Получаем тело следующего уровня
     * @param contact
     * @param prevLevelBodies
     * @return
     */
    open fun getNextLevelBody(contact :BodyContact, prevLevelBodies :ArrayList<Body>) :Body {
        // If both bodies are in the previous level, body2 is returned.
        return if (!prevLevelBodies.contains(contact.body1)) contact.body1 else contact.body2;
    }

    open fun hasContacts() :Boolean {
        return contacts.size > 0
    }
 }
