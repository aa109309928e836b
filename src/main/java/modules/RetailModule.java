/*
 * dataSource is fixed at construction. repository starts null and is assigned later, from outside
 * this class.
 */
package modules;

import repository.RetailRepository;

/**
 * The shop's data: its data source, and the repository that loads into it once the storefront
 * client exists.
 */
public final class RetailModule {
    public final Object dataSource;
    public RetailRepository repository;

    public RetailModule(Object dataSource) {
        this.dataSource = dataSource;
    }
}
